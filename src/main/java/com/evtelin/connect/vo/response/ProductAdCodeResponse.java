package com.evtelin.connect.vo.response;

public class ProductAdCodeResponse {


}
