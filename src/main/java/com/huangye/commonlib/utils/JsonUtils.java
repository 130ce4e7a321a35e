package com.huangye.commonlib.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

public class JsonUtils {

    public static List<Map<String, String>> jsonToNewListMap(String json) {
        return JSON.parseObject(json, new TypeReference<List<Map<String, String>>>() {
        });
    }

    public static <T> T jsonToObject(String json, Class<T> cls) {
        return JSON.parseObject(json, cls);
    }
}
