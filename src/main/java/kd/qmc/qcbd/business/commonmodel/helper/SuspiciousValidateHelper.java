/*
 * Reads an organization's suspicious-part rule and suspicious list and turns each list entry into
 * a comparable key. Callers use it in order: getValidateRule for the rule fields, then
 * setValidateFields to keep the keyed subset in this instance, then checkSuspicious, which needs
 * that stored subset and a bill with an org.
 */
package kd.qmc.qcbd.business.commonmodel.helper;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.qmc.qcbd.common.util.DynamicObjUtil;

public class SuspiciousValidateHelper {

    private List<String> validateFields;

    // 组织的可疑件规则字段；无组织时为 null
    public static Set<String> getValidateRule(DynamicObject bill) {
        DynamicObject org = bill.getDynamicObject("org");
        if (org == null) {
            return null;
        }
        return QueryServiceHelper.query("qcbd_suspiciousrule", "field", orgFilter(org)).stream()
                .map(row -> row.getString("field")).collect(Collectors.toSet());
    }

    /**
     * Keeps materialid, supplier and lotnumber in that fixed order when the rule has them, so
     * {supplier, materialid} gives [materialid, supplier]; ruleSet must not be null.
     */
    public List<String> setValidateFields(Set<String> ruleSet) {
        validateFields = Stream.of("materialid", "supplier", "lotnumber").filter(ruleSet::contains).collect(Collectors.toList());
        return validateFields;
    }

    // 组织可疑件清单的键，由 setValidateFields 的字段组成
    public Set<String> checkSuspicious(DynamicObject bill, Set<String> ruleSet) {
        return QueryServiceHelper.query("qcbd_suspiciouslist", String.join(",", ruleSet), orgFilter(bill.getDynamicObject("org"))).stream()
                .map(row -> DynamicObjUtil.getOnlyObjStr(row, validateFields)).collect(Collectors.toSet());
    }

    private static QFilter[] orgFilter(DynamicObject org) {
        return new QFilter[]{new QFilter("org", "=", org.getPkValue())};
    }
}
