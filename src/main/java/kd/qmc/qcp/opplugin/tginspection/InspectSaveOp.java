/*
 * Recomputes two summary statuses on each material row of an inspection bill, based on its
 * inspection-project subrows. One status covers projects marked as joined and the other covers the
 * rest. Each status is donot when its group is empty, finish when every subrow in the group has a
 * non-blank result, and executing otherwise. The recomputation happens at transaction start, and
 * only for imported bills or calls from the API. Other saves keep whatever statuses the rows
 * already hold.
 */
package kd.qmc.qcp.opplugin.tginspection;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.qmc.qcbd.common.util.OppUtil;
import kd.qmc.qcp.common.tginspection.InspectConst;

/**
 * 检验单保存操作
 */
public class InspectSaveOp extends AbstractOperationServicePlugIn {

    @Override
    public void onPreparePropertys(PreparePropertysEventArgs e) {
        // Loads the flag, the two status fields and the result field that computeJoinInspectStatus
        // reads and writes.
        e.getFieldKeys().add("isjoininspect");
        e.getFieldKeys().add("joininspstatus");
        e.getFieldKeys().add("unjoininspstatus");
        e.getFieldKeys().add("projckresult");
    }

    @Override
    public void beginOperationTransaction(BeginOperationTransactionArgs e) {
        DynamicObject[] dataEntities = e.getDataEntities();
        // Both flags come from the operation's options and are the same for every row, so the test
        // inside the loop gives one answer for the whole operation.
        Boolean apiFlag = OppUtil.isFromApi(operateOption);
        Boolean importFlag = OppUtil.isImport(operateOption);
        for (DynamicObject billObj : dataEntities) {
            DynamicObjectCollection matEntrys = billObj.getDynamicObjectCollection("matintoentity");
            for (DynamicObject matEntry : matEntrys) {
                // 仅导入或接口调用时计算状态
                if (!importFlag && !apiFlag) {
                    continue;
                }
                DynamicObjectCollection subProjentrys = matEntry.getDynamicObjectCollection("inspsubentity");
                // The subrows are passed together with their parent row, which receives both
                // computed statuses.
                computeJoinInspectStatus(matEntry, subProjentrys);
            }
        }
    }

    // 处理涉及/非涉及项目状态
    private void computeJoinInspectStatus(DynamicObject matRow, DynamicObjectCollection proSubEntrys) {
        // 是否涉及项目
        Map<Boolean, List<DynamicObject>> statusMap = proSubEntrys.stream().collect(Collectors.groupingBy(o -> o.getBoolean("isjoininspect")));
        // 无涉及项目
        if (!statusMap.containsKey(Boolean.TRUE)) {
            // Example: subrows (joined, result A), (joined, blank) and (not joined, result B)
            // group into TRUE with two rows and FALSE with one. That gives joininspstatus
            // executing and unjoininspstatus finish. With no subrows at all, both statuses become
            // donot.
            matRow.set("joininspstatus", InspectConst.JOININSPSTATUSENUM.donot.name());
        } else {
            // 涉及项目都有检验结果
            if (statusMap.get(Boolean.TRUE).stream().allMatch(o -> StringUtils.isNotBlank(o.getString("projckresult")))) {
                // allMatch is evaluated only on a group that exists, so an empty group is never
                // reported as finished.
                matRow.set("joininspstatus", InspectConst.JOININSPSTATUSENUM.finish.name());
            } else {
                // 正在检验
                matRow.set("joininspstatus", InspectConst.JOININSPSTATUSENUM.executing.name());
            }
        }

        // 无非涉及项目
        if (!statusMap.containsKey(Boolean.FALSE)) {
            // The second status applies the same rule to the FALSE group.
            matRow.set("unjoininspstatus", InspectConst.JOININSPSTATUSENUM.donot.name());
        } else {
            // 非涉及项目都有检验结果
            if (statusMap.get(Boolean.FALSE).stream().allMatch(o -> StringUtils.isNotBlank(o.getString("projckresult")))) {
                matRow.set("unjoininspstatus", InspectConst.JOININSPSTATUSENUM.finish.name());
            } else {
                // 正在检验
                matRow.set("unjoininspstatus", InspectConst.JOININSPSTATUSENUM.executing.name());
            }
        }
    }

}
