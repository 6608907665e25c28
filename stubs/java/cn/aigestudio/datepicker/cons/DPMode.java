/*
 * Stand-in for the aigestudio DatePicker library's mode enum (the library isn't served): its callers
 * only pick single dates.
 */
package cn.aigestudio.datepicker.cons;

public enum DPMode {
    /**
     * Only SINGLE here; the library's enum also has MULTIPLE and NONE.
     */
    SINGLE
}
