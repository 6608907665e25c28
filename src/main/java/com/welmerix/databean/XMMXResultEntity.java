/*
 * Result header plus an XMMXDataEntity payload holding one item model.
 */
package com.welmerix.databean;

public class XMMXResultEntity extends ResultEntity{
    public XMMXDataEntity Data;

}
