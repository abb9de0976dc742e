/*
 * Maps a task response to an item code, a name, a title, raw task pools and a typed schedule list.
 */
package com.evtelin.connect.vo.response;

import java.util.List;
import java.util.Map;

public class AccountTaskResponse {

    private String itemCode;
    private String name;
    private String title;
    /**
     * Kept as untyped maps, so numbers inside are Double. ConnectJsonUtil.numberHandle can turn
     * whole values back into Long, one map at a time.
     */
    private List<Map<String, Object>> taskPools;
    /**
     * Each schedule object is parsed into a ScheduleVo, which keeps only dataId.
     */
    private List<ScheduleVo> schedules;

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Map<String, Object>> getTaskPools() {
        return taskPools;
    }

    public void setTaskPools(List<Map<String, Object>> taskPools) {
        this.taskPools = taskPools;
    }

    public List<ScheduleVo> getSchedules() {
        return schedules;
    }

    public void setSchedules(List<ScheduleVo> schedules) {
        this.schedules = schedules;
    }

    /**
     * 任务进度
     */
    public static class ScheduleVo {

        /**
         * The only key read from a schedule entry; Gson ignores every other key.
         */
        private String dataId;

        public String getDataId() {
            return dataId;
        }

        public void setDataId(String dataId) {
            this.dataId = dataId;
        }
    }

}
