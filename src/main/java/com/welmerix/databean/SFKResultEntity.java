/*
 * Result header plus an SFKDataEntity payload that holds the row list.
 */
package com.welmerix.databean;

public class SFKResultEntity extends ResultEntity {
    public SFKDataEntity Data;
}
