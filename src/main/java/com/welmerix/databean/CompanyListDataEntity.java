/*
 * Payload listing company entries with full and short names.
 */
package com.welmerix.databean;

import java.util.List;

public class CompanyListDataEntity extends BaseEntity {

    public List<CompanyListEntity> List;

}
