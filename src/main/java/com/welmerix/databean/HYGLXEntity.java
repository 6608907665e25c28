/*
 * One row holding a card name, its count and a proportion, all strings.
 */
package com.welmerix.databean;

/**
 * 会员管理数等
 *
 */
public class HYGLXEntity extends BaseEntity {
	public String CardNameCount;
	public String CardName;
	public String Proportion;
}
