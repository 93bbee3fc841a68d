/*
 * Sends one TrackingRecord to a fixed tracking endpoint. body() turns the record's fields into a
 * JSON object string, and result() ignores the response content and returns an empty string.
 */
package app.tracking;

import net.garrobex.AbstractServerRequest;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackingRecordRequest extends AbstractServerRequest<String> {

    private TrackingRecord record;


    public TrackingRecordRequest(TrackingRecord record) {
        this.record = record;
    }

    @Override
    protected String url() {
        return "/app/tracking_ntrenventtrackingrecord/v1.0.0/add";
    }

    @Override
    protected String body() throws JSONException {
        // JSONObject.put with a null value stores no mapping, so record fields left null are
        // absent from the body.
        JSONObject body = new JSONObject();
        body.put("traceId", record.traceId);
        body.put("channel", record.channel);
        body.put("userRef", record.userRef);
        body.put("source", record.source);
        body.put("deviceId", record.deviceId);
        body.put("deviceName", record.deviceName);
        body.put("channelExt", record.channelExt);
        body.put("url", record.url);
        body.put("referUrl", record.referUrl);
        body.put("diffTime", record.diffTime);

        // Private parameters are nested under "privateParamsMap"; when the map is null, that key
        // is absent.
        if (record.privateParams != null) {
            JSONObject params = new JSONObject();
            for (Map.Entry<String, String> entry : record.privateParams.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
            body.put("privateParamsMap", params);
        }
        body.put("eventKey", record.eventKey);
        return body.toString();
    }

    @Override
    protected String result(JSONObject jo) throws Exception {
        // The response content is discarded, so callers always get an empty string.
        return "";
    }
}
