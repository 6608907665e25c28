/*
 * Wraps a single Models string, which the constructor sets once.
 */
package com.welmerix.databean;

public class DetectingSaveEntity {
    public String Models;
	public DetectingSaveEntity(String models) {
		this.Models = models;
	}
}
