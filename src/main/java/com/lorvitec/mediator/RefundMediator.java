package com.lorvitec.mediator;

import java.util.ArrayList;
import java.util.List;

/**
 * The ids of the refund reasons ticked on the first refund page (RefundReasonAdapter fills it).
 */
public class RefundMediator {

    public static List<String> checkedId = new ArrayList<>();
}
