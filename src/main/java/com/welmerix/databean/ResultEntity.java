/*
 * Header of four strings that many result classes here extend, each adding its own Data field.
 */
package com.welmerix.databean;

public class ResultEntity extends BaseEntity {
    public String State;
    public String Info;
    public String Total;
    public String Code;

}
