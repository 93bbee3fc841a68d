/*
 * Subclass that adds no behavior of its own; its date getter defers to the base formatting.
 */
package com.lorlerio.weiyihealth.jupiter;

import org.json.JSONObject;

class DefaultMessageParser extends MessageParser {
    DefaultMessageParser(JSONObject message) {
        super(message);
    }

    @Override
    public String getDate() {
        return super.getDate();
    }
}
