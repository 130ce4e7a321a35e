package com.lorvitec.utils;

import java.util.ArrayList;
import java.util.List;

public class BidUtils {

    /**
     * The push ids already grabbed at.
     */
    public static List<String> bidLists = new ArrayList<>();
}
