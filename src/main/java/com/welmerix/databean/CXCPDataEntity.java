/*
 * Payload of CXCPResultEntity: a list of car ID triples.
 */
package com.welmerix.databean;

import java.util.List;

//二维码 - 车片号对应信息
public class CXCPDataEntity extends BaseEntity {
    public List<CXCPEntity> List;

}
