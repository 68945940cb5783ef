// Does the platform's part: submits an incoming inspection bill and saves an imported one.
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.bos.entity.validate.AbstractValidator;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.qmc.qcp.opplugin.IncomingInspctBillOp;
import kd.qmc.qcp.opplugin.tginspection.InspectSaveOp;

public class Main {

    public static void main(String[] args) {
        // Seeds the in-memory store that QueryServiceHelper keeps in a static map: org 1 checks
        // only materialid, and material 10 is on its suspect list, so that list entry keys as
        // "10|".
        QueryServiceHelper.insert("qcbd_suspiciousrule", row("org", 1L, "field", "materialid"));
        QueryServiceHelper.insert("qcbd_suspiciouslist", row("org", 1L, "materialid", 10L));
        // Bill of org 1 with three material rows: material 10, which is on the list, material 11,
        // which is not, and material 11 already marked "1".
        DynamicObject bill = row("org", row("id", 1L));
        DynamicObjectCollection rows = bill.getDynamicObjectCollection("matintoentity");
        rows.add(row("materialid", row("id", 10L)));
        rows.add(row("materialid", row("id", 11L)));
        rows.add(row("materialid", row("id", 11L), "suspiciousstatus", "1"));
        // Runs the plugin with the submit key and prints the validator warnings, then the status
        // each row holds afterwards.
        System.out.println("submit warnings: " + operate(new IncomingInspctBillOp(), OperateOption.create(), "submit", bill));
        rows.forEach(r -> System.out.println("suspiciousstatus: " + r.get("suspiciousstatus")));

        DynamicObject matRow = row();
        matRow.getDynamicObjectCollection("inspsubentity").add(row("isjoininspect", true, "projckresult", "合格"));
        matRow.getDynamicObjectCollection("inspsubentity").add(row("isjoininspect", false));
        DynamicObject inspectBill = row();
        inspectBill.getDynamicObjectCollection("matintoentity").add(matRow);
        OperateOption option = OperateOption.create();
        // OppUtil checks only that isimport is present, so the value "true" is never read.
        option.setVariableValue("isimport", "true");
        operate(new InspectSaveOp(), option, "save", inspectBill);
        System.out.println("joininspstatus: " + matRow.get("joininspstatus") + ", unjoininspstatus: " + matRow.get("unjoininspstatus"));
    }

    /**
     * Plays the platform's order for one operation on the same bills: options, property
     * preparation, validators, then the two transaction hooks. Warnings are gathered and returned
     * and never stop the later steps, so callers must check them.
     */
    static List<String> operate(AbstractOperationServicePlugIn plugin, OperateOption option, String operateKey, DynamicObject... bills) {
        plugin.setOption(option);
        plugin.onPreparePropertys(new PreparePropertysEventArgs());
        AddValidatorsEventArgs validators = new AddValidatorsEventArgs();
        plugin.onAddValidators(validators);
        List<String> warnings = new ArrayList<>();
        for (AbstractValidator validator : validators.getValidators()) {
            // Each validator gets its own fresh wrappers around the same bill objects, so any
            // change a validator makes to a bill is seen by the hooks.
            validator.setContext(operateKey, Stream.of(bills).map(ExtendedDataEntity::new).toArray(ExtendedDataEntity[]::new));
            validator.validate();
            warnings.addAll(validator.getWarnings());
        }
        plugin.beforeExecuteOperationTransaction(new BeforeOperationArgs(bills));
        plugin.beginOperationTransaction(new BeginOperationTransactionArgs(bills));
        return warnings;
    }

    /**
     * Takes alternating name and value arguments, so row("id", 10L) is a reference whose
     * getPkValue is 10; an odd count throws ArrayIndexOutOfBoundsException and a non-string name
     * throws ClassCastException.
     */
    static DynamicObject row(Object... pairs) {
        DynamicObject row = new DynamicObject();
        for (int i = 0; i < pairs.length; i += 2) {
            row.set((String) pairs[i], pairs[i + 1]);
        }
        return row;
    }
}
