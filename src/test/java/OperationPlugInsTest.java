/*
 * Seeds the shared static store once for org 5, builds bills from short strings, runs both plugins
 * through Main.operate, and checks the statuses written back and the warnings returned. Org 6 has
 * no rule and a null org has nothing to look up, so such bills are expected to be left untouched.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.qmc.qcp.opplugin.IncomingInspctBillOp;
import kd.qmc.qcp.opplugin.tginspection.InspectSaveOp;

// Runs the plugins through the example's Main.operate, as the platform does.
class OperationPlugInsTest {

    static {
        QueryServiceHelper.insert("qcbd_suspiciousrule", Main.row("org", 5L, "field", "materialid"));
        QueryServiceHelper.insert("qcbd_suspiciousrule", Main.row("org", 5L, "field", "supplier"));
        // With rule fields materialid and supplier this entry keys as "10|20|"; lotnumber is not
        // in the rule and is ignored.
        QueryServiceHelper.insert("qcbd_suspiciouslist", Main.row("org", 5L, "materialid", 10L, "supplier", 20L, "lotnumber", "L1"));
    }

    // An incoming inspection bill; each row reads "material id,supplier id,suspiciousstatus".
    static DynamicObject incomingBill(Long org, String... rows) {
        DynamicObject bill = Main.row("org", org == null ? null : Main.row("id", org));
        for (String r : rows) {
            // The limit -1 keeps a trailing empty value, so "10,20," splits into three parts and
            // the blank status becomes null.
            String[] values = r.split(",", -1);
            bill.getDynamicObjectCollection("matintoentity").add(Main.row("materialid", Main.row("id", Long.valueOf(values[0])),
                    "supplier", Main.row("id", Long.valueOf(values[1])), "suspiciousstatus", values[2].isEmpty() ? null : values[2]));
        }
        return bill;
    }

    static List<Object> statuses(DynamicObject bill) {
        return bill.getDynamicObjectCollection("matintoentity").stream().map(r -> r.get("suspiciousstatus")).collect(Collectors.toList());
    }

    @Test
    void incomingFillsOnlyBlankStatusesFromTheOrgsSuspectListAndSkipsBillsWithoutRuleOrOrg() {
        // In bill, row 1 (10, 20) is on the list and should get "1", row 2 (10, 21) is not and
        // should get "0", and row 3 keeps its "1" though material 11 is off the list.
        DynamicObject noRule = incomingBill(6L, "10,20,"), noOrg = incomingBill(null, "10,20,"), bill = incomingBill(5L, "10,20,", "10,21,", "11,22,1");
        assertTrue(Main.operate(new IncomingInspctBillOp(), OperateOption.create(), "save", noRule, noOrg, bill).isEmpty());
        assertNull(statuses(noRule).get(0));
        assertNull(statuses(noOrg).get(0));
        assertEquals(Arrays.asList("1", "0", "1"), statuses(bill));
    }

    @Test
    void incomingSubmitWarnsOfRowsWhoseStatusDisagreesWithTheList() {
        // Row 1 is listed but marked "0", and row 3 is unlisted but marked "1"; the blank row 2,
        // the matching rows 4 and 5, and the bill of org 6 give no warning.
        DynamicObject bill = incomingBill(5L, "10,20,0", "10,20,", "11,20,1", "10,20,1", "11,20,0");
        List<String> warnings = Main.operate(new IncomingInspctBillOp(), OperateOption.create(), "submit", incomingBill(6L, "10,20,1"), bill);
        assertEquals(2, warnings.size());
        assertTrue(warnings.get(0).startsWith("物料信息第1行在可疑件清单中"));
        assertTrue(warnings.get(1).startsWith("物料信息第3行不在可疑件清单中"));
    }

    // Saves an inspection bill of one material row with these sub-rows; gives back its two statuses.
    static List<Object> save(String optionVariable, DynamicObject... subRows) {
        DynamicObject matRow = Main.row();
        Stream.of(subRows).forEach(matRow.getDynamicObjectCollection("inspsubentity")::add);
        OperateOption option = OperateOption.create();
        if (optionVariable != null) {
            option.setVariableValue(optionVariable, "true");
        }
        DynamicObject bill = Main.row();
        bill.getDynamicObjectCollection("matintoentity").add(matRow);
        Main.operate(new InspectSaveOp(), option, "save", bill);
        return Arrays.asList(matRow.get("joininspstatus"), matRow.get("unjoininspstatus"));
    }

    @Test
    void saveOnImportComputesBothStatusesFromTheSubRows() {
        // Joined rows A and B both have results, so finish is expected; the unjoined rows have " "
        // and "C", so executing is expected, with the blank counting as no result. With no
        // sub-rows both are expected to be donot.
        assertEquals(Arrays.asList("finish", "executing"), save("isimport", Main.row("isjoininspect", true, "projckresult", "A"),
                Main.row("isjoininspect", true, "projckresult", "B"), Main.row("isjoininspect", false, "projckresult", " "),
                Main.row("isjoininspect", false, "projckresult", "C")));
        assertEquals(Arrays.asList("donot", "donot"), save("isimport"));
    }

    @Test
    void saveFromApiComputesTheStatusesToo() {
        // One joined row without a result is expected to give executing, while having no unjoined
        // rows leaves donot.
        assertEquals(Arrays.asList("executing", "donot"), save("isfromapi", Main.row("isjoininspect", true)));
    }

    @Test
    void saveFromTheFormLeavesTheStatusesAlone() {
        assertEquals(Arrays.asList(null, null), save(null, Main.row("isjoininspect", true, "projckresult", "A")));
    }
}
