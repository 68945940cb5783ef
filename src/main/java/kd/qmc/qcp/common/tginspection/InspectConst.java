/*
 * Constants for inspection bills, here the three project-inspection states.
 */
package kd.qmc.qcp.common.tginspection;

public class InspectConst {

    // 涉及/非涉及项目检验状态，名称即存储值
    public enum JOININSPSTATUSENUM {
        donot, executing, finish
    }
}
