/*
 * Result header plus an XMDataEntity payload holding the item list.
 */
package com.welmerix.databean;

public class XMResultEntity extends ResultEntity{
    public XMDataEntity Data;

}
