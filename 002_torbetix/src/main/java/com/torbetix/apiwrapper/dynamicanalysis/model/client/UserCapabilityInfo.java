/*
 * Defines the kinds of capability a user can hold, each enum constant paired with the lowercase
 * string used for it in serialized form; getValue and toString turn a constant into that string
 * and fromValue maps a string back to its constant.
 */
package com.torbetix.apiwrapper.dynamicanalysis.model.client;

public class UserCapabilityInfo {

  public enum CapabilityTypeEnum {
    CREATE_ANALYSIS("create_analysis"),
    
    DELETE_ANALYSIS("delete_analysis"),
    
    STOP_AND_DELETE_ANALYSIS_OCCURRENCE("stop_and_delete_analysis_occurrence"),
    
    STOP_AND_SAVE_ANALYSIS_OCCURRENCE("stop_and_save_analysis_occurrence"),
    
    STOP_AND_DELETE_SCAN_OCCURRENCE("stop_and_delete_scan_occurrence"),
    
    STOP_AND_SAVE_SCAN_OCCURRENCE("stop_and_save_scan_occurrence"),
    
    RESUBMIT_SCAN("resubmit_scan"),
    
    LINK_PLATFORM_RESULT("link_platform_result"),
    
    UPDATE_ANALYSIS("update_analysis"),
    
    UPDATE_SCAN("update_scan"),
    
    DELETE_SCAN("delete_scan"),
    
    ADD_SCAN("add_scan"),
    
    SELECT_VISIBILITY_TYPE("select_visibility_type"),
    
    LINK_PLATFORM_APP("link_platform_app"),
    
    LOCK_UNLOCK_SCAN("lock_unlock_scan"),
    
    SELECT_ENGINE_TYPE("select_engine_type"),
    
    SELECT_ADVANCED_MODE("select_advanced_mode"),
    
    READ_SCAN_CONF("read_scan_conf");

    /**
     * Wire string for this constant, set once by the constructor from each literal above.
     */
    private String value;

    CapabilityTypeEnum(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }

    /**
     * Scans every constant in declaration order and returns the first whose string equals text
     * exactly and case-sensitively, so "add_scan" gives ADD_SCAN while "ADD_SCAN", unknown text or
     * null give null.
     */
    public static CapabilityTypeEnum fromValue(String text) {
      for (CapabilityTypeEnum b : CapabilityTypeEnum.values()) {
        if (String.valueOf(b.value).equals(text)) {
          return b;
        }
      }
      return null;
    }
  }
}
