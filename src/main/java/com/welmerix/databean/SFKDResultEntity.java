/*
 * Adds an SFKDDataEntity payload to the inherited result header fields.
 */
package com.welmerix.databean;

public class SFKDResultEntity extends ResultEntity{
    /**
     * Data : {"IsHasOrder":false}
     */

    public SFKDDataEntity Data;
}
