/*
 * Two suspicious-part states, with "1" for suspicious and "0" for not.
 */
package kd.qmc.qcbd.common.enums;

/**
 * 可疑件状态，value 为下拉字段的存储值
 */
public enum SuspiciousStatusEnum {

    SUSPICIOUS("1"),
    NON_SUSPICIOUS("0");

    private final String value;

    SuspiciousStatusEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
