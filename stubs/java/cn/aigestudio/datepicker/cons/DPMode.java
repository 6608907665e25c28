// Stands in for the aigestudio DatePicker library's DPMode (not served): only the mode its callers set.
package cn.aigestudio.datepicker.cons;

public enum DPMode {
    SINGLE
}
