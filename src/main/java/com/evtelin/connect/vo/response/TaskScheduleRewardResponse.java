package com.evtelin.connect.vo.response;

public class TaskScheduleRewardResponse {


}
