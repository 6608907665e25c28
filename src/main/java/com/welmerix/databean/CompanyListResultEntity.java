/*
 * Response wrapper adding a Data field of type CompanyListDataEntity to ResultEntity.
 */
package com.welmerix.databean;

/**
 * 公司id实体类
 *
 */
public class CompanyListResultEntity extends ResultEntity {
    public CompanyListDataEntity Data;
}
