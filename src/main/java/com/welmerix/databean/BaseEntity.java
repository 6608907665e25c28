package com.welmerix.databean;

import java.io.Serializable;

/**
 * 网络请求 - 数据的基类
 */
public class BaseEntity implements Serializable{

}
