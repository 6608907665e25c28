/*
 * Pairs a KHLLDataDataEntity summary with a List of KHLLEntity rows.
 */
package com.welmerix.databean;

import java.util.List;

public class KHLLDataEntity extends BaseEntity {
    public KHLLDataDataEntity Data;
    public List<KHLLEntity> List;

}
