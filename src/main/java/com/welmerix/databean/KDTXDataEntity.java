/*
 * Response wrapper whose Data is a KDTXListEntity holding two lists.
 */
package com.welmerix.databean;

/**
 * 快递提醒返回的data数据
 *
 */
public class KDTXDataEntity extends ResultEntity {
    public KDTXListEntity Data;

}
