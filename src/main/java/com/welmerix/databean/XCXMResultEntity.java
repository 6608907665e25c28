/*
 * Result header plus an XCXMDataEntity payload with the item list.
 */
package com.welmerix.databean;

public class XCXMResultEntity extends ResultEntity {
    public XCXMDataEntity Data;
}
