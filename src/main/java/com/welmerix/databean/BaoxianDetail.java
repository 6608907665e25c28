/*
 * Wraps a list of first-level insurance order records.
 */
package com.welmerix.databean;

import java.util.List;

public class BaoxianDetail extends BaseEntity{

    public List<BaoxianDetailFirst> List;

}
