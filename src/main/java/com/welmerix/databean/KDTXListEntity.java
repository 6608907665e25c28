/*
 * Two separate lists, CuList and NoticeList, both holding KDTXEntity rows.
 */
package com.welmerix.databean;

import java.util.List;

/**
 * 快递提醒的data数据
 *
 */
public class KDTXListEntity extends BaseEntity {
    public List<KDTXEntity> CuList;
    public List<KDTXEntity> NoticeList;
}
