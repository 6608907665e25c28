/*
 * Payload holding a list of XMEntity items; XMResultEntity carries it as Data.
 */
package com.welmerix.databean;

import java.util.List;

public class XMDataEntity extends BaseEntity {
    public List<XMEntity> List;
}
