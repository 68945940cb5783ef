/*
 * Checks, on submit only, whether each material row's stored suspicious status agrees with the
 * suspicious-check result for its bill, and raises one warning per row that disagrees. It derives
 * rules, compared fields, flagged keys and row keys the same way the inspection bill operation
 * does when it fills blank statuses. Each warning names the row. Rows whose status is blank or
 * already agrees produce no message.
 */
package kd.qmc.qcp.opplugin.validator;

import java.util.List;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.validate.AbstractValidator;
import kd.qmc.qcbd.business.commonmodel.helper.SuspiciousValidateHelper;
import kd.qmc.qcbd.common.enums.SuspiciousStatusEnum;
import kd.qmc.qcbd.common.util.DynamicObjUtil;

/**
 * 来料检验单校验器
 */
public class IncomingInspectBillValidator extends AbstractValidator {

    @Override
    public void validate() {
        String operateKey = this.getOperateKey();
        // Any other operation key passes without checks.
        if ("submit".equals(operateKey)) {
            ExtendedDataEntity[] dataEntities = this.getDataEntities();
            SuspiciousValidateHelper suspiciousValidate = new SuspiciousValidateHelper();
            // 按主体判断
            for (ExtendedDataEntity dataEntity : dataEntities) {
                DynamicObject billObj = dataEntity.getDataEntity();
                Set<String> validateRuleSet = SuspiciousValidateHelper.getValidateRule(billObj);
                // Bills without a rule are not checked.
                if (validateRuleSet == null || validateRuleSet.isEmpty()) {
                    continue;
                }
                List<String> checkList = suspiciousValidate.setValidateFields(validateRuleSet);
                Set<String> checkResultSet = suspiciousValidate.checkSuspicious(billObj, validateRuleSet);
                DynamicObjectCollection entryObj = billObj.getDynamicObjectCollection("matintoentity");
                // An indexed loop is used so the row position can be reported.
                for (int i = 0; i < entryObj.size(); i++) {
                    DynamicObject object = entryObj.get(i);
                    String suspicious = object.getString("suspiciousstatus");
                    String onlyObjStr = DynamicObjUtil.getOnlyObjStr(object, checkList);
                    // A row whose key is in the flagged set but whose status is non-suspicious
                    // gets the first warning; the opposite mismatch is handled in the next branch.
                    if (checkResultSet.contains(onlyObjStr) && SuspiciousStatusEnum.NON_SUSPICIOUS.getValue().equals(suspicious)) {
                        // The message shows i + 1, so the first row (index 0) is reported as row
                        // 1.
                        addWarningMessage(dataEntity, String.format(ResManager.loadKDString("物料信息第%s行在可疑件清单中，是否将检验单中的可疑件状态修改为“非可疑件”？", "IncomingInspectBillValidator_0", "qmc-qcp-opplugin", new Object[0]),i + 1));
                    } else if (!checkResultSet.contains(onlyObjStr) && SuspiciousStatusEnum.SUSPICIOUS.getValue().equals(suspicious)) {
                        // A row missing from the flagged set but marked suspicious gets the second
                        // warning, again numbered from 1.
                        addWarningMessage(dataEntity, String.format(ResManager.loadKDString("物料信息第%s行不在可疑件清单中，是否将检验单中的可疑件状态修改为“可疑件”？", "IncomingInspectBillValidator_1", "qmc-qcp-opplugin", new Object[0]),i + 1));
                    }
                }
            }
        }
    }

}
