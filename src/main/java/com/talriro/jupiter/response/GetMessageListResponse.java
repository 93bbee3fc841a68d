/*
 * Response wrapper holding a list of WDMessage items.
 */
package com.talriro.jupiter.response;

import com.talriro.jupiter.client.WDMessage;

import java.util.List;

public class GetMessageListResponse {

    public List<WDMessage> list;
}
