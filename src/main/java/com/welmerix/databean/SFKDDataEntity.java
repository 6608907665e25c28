/*
 * Holds a single boolean, IsHasOrder, and serves as the Data payload of SFKDResultEntity.
 */
package com.welmerix.databean;

public class SFKDDataEntity {
    /**
     * IsHasOrder : false
     */

    public boolean IsHasOrder;
}
