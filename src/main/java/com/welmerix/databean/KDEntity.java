/*
 * Lower-case string fields, error_code included, plus a list of KDListEntity entries.
 */
package com.welmerix.databean;

import java.util.List;

/**
 * 快递返回的实体类
 *
 */
public class KDEntity extends BaseEntity {
    public String com;
    public String company;
    public List<KDListEntity> list;
    public String no;
    public String status;
    public String error_code;


}
