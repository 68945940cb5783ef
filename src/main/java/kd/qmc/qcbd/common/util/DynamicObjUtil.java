/*
 * Builds text keys so rows from different queries can be matched field by field.
 */
package kd.qmc.qcbd.common.util;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;

public class DynamicObjUtil {

    // 按字段顺序拼接的唯一键，基础资料取其 id
    public static String getOnlyObjStr(DynamicObject obj, List<String> fields) {
        StringBuilder key = new StringBuilder();
        for (String field : fields) {
            Object value = obj.get(field);
            if (value instanceof DynamicObject) {
                value = ((DynamicObject) value).getPkValue();
            }
            // Each value is followed by '|', so 10 and 20 give "10|20|", and a missing value is
            // written as "null".
            key.append(value).append('|');
        }
        return key.toString();
    }
}
