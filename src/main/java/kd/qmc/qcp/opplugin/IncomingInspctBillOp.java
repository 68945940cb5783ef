/*
 * Classifies each incoming-inspection material row as suspicious or non-suspicious before the
 * operation's transaction runs, and registers a validator for the bill. For every bill it fetches
 * the suspicious-check rules. From those rules it builds the list of fields to compare and the set
 * of keys that the check flags. It then builds each row's key from that same field list and looks
 * the key up in the set. Rows that already carry a status are left unchanged.
 */
package kd.qmc.qcp.opplugin;

import java.util.List;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.login.utils.StringUtils;
import kd.qmc.qcbd.business.commonmodel.helper.SuspiciousValidateHelper;
import kd.qmc.qcbd.common.enums.SuspiciousStatusEnum;
import kd.qmc.qcbd.common.util.DynamicObjUtil;
import kd.qmc.qcp.opplugin.validator.IncomingInspectBillValidator;

public class IncomingInspctBillOp extends AbstractOperationServicePlugIn {

    @Override
    public void onPreparePropertys(PreparePropertysEventArgs e) {
        // Adds these fields to the set loaded for the operation; suspiciousstatus is both read and
        // written below.
        e.getFieldKeys().add("org");
        e.getFieldKeys().add("materialid");
        e.getFieldKeys().add("supplier");
        e.getFieldKeys().add("lotnumber");
        e.getFieldKeys().add("suspiciousstatus");
    }

    @Override
    public void beforeExecuteOperationTransaction(BeforeOperationArgs e) {
        super.beforeExecuteOperationTransaction(e);
        DynamicObject[] dataEntities = e.getDataEntities();
        SuspiciousValidateHelper suspiciousValidate = new SuspiciousValidateHelper();
        // 按主体判断
        for (DynamicObject billObj : dataEntities) {
            DynamicObjectCollection entryObj = billObj.getDynamicObjectCollection("matintoentity");
            Set<String> validateRuleSet = SuspiciousValidateHelper.getValidateRule(billObj);
            // A bill with no rule (null or empty set) is skipped, so its rows keep blank statuses.
            if (validateRuleSet == null || validateRuleSet.isEmpty()) {
                continue;
            }
            List<String> checkList = suspiciousValidate.setValidateFields(validateRuleSet);
            Set<String> checkResultSet = suspiciousValidate.checkSuspicious(billObj, validateRuleSet);
            for (DynamicObject dynObj : entryObj) {
                String suspicious = dynObj.getString("suspiciousstatus");
                // Only blank statuses are filled, so a status already present is kept on a
                // repeated operation.
                if (StringUtils.isEmpty(suspicious)) {
                    // The key must be built from the same checkList derived from this bill's
                    // rules, otherwise it cannot match entries of checkResultSet.
                    String onlyObjStr = DynamicObjUtil.getOnlyObjStr(dynObj, checkList);
                    if (checkResultSet.contains(onlyObjStr)) {
                        dynObj.set("suspiciousstatus", SuspiciousStatusEnum.SUSPICIOUS.getValue());
                    } else {
                        dynObj.set("suspiciousstatus", SuspiciousStatusEnum.NON_SUSPICIOUS.getValue());
                    }
                }
            }
        }
    }


    @Override
    public void onAddValidators(AddValidatorsEventArgs e) {
        super.onAddValidators(e);
        // On submit, this validator warns when a row's stored status disagrees with the same
        // check.
        e.addValidator(new IncomingInspectBillValidator());
    }
}
