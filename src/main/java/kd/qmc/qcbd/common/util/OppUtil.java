/*
 * Tells an import or API-driven operation from a form one; only whether the variable is set
 * matters, never its value.
 */
package kd.qmc.qcbd.common.util;

import kd.bos.dataentity.OperateOption;

public class OppUtil {

    // 导入或接口调用时，操作参数中带有各自的变量
    public static Boolean isImport(OperateOption option) {
        return option.containsVariable("isimport");
    }

    public static Boolean isFromApi(OperateOption option) {
        return option.containsVariable("isfromapi");
    }
}
