/*
 * Payload for SFKResultEntity: a list of SFKEntity rows plus a separate Data string.
 */
package com.welmerix.databean;

import java.util.List;

/**
 * @ClassName: SFKDataEntity
 * @Description: 先付款后服务数据返回
 */
public class SFKDataEntity extends BaseEntity {
    public List<SFKEntity> List;
    public String Data;
}
