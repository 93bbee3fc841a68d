// Stand-in for the app's backend (stubs/server): the GPS run endpoints (sportrun.Service.*). Runs are
// kept per user in table "runs" and their reported points in table "runPoints"; the history pages and
// the totals count the ended runs of the year asked for.
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

class RunHandlers {
    private static final String BASE = "/app/user_run/v1.0.0/";
    static final String RUNNING = "1";
    static final String ENDED = "2";

    static void registerAll() {
        // A new run for the user, started now; its route is served at obtainMotionTrajectory/<id>.
        StandInServer.register(BASE + "start", ex -> {
            String user = ex.requireUser();
            long now = System.currentTimeMillis();
            JSONObject run = new JSONObject().put("id", UUID.randomUUID().toString().replace("-", ""))
                    .put("user", user).put("userRef", user)
                    .put("startTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now)))
                    .put("runStatus", RUNNING).put("deleteFlag", 0).put("createTime", now).put("updateTime", now);
            ex.store.add("runs", run);
            final String id = run.getString("id");
            StandInServer.register(BASE + "obtainMotionTrajectory/" + id, route -> {
                ownRun(route, id);
                JSONArray points = new JSONArray();
                for (JSONObject row : rows(route.store, "runPoints")) {
                    if (id.equals(row.optString("runRef"))) {
                        points.put(row.getJSONArray("point"));
                    }
                }
                return points;
            });
            return view(run);
        });
        // One position ([latitude, longitude]) of a run that is still going.
        StandInServer.register(BASE + "motionTrajectoryReporting", ex -> {
            JSONObject run = ownRun(ex, ex.body.optString("runRef"));
            if (!RUNNING.equals(run.optString("runStatus"))) {
                throw new StandInServer.Failure(400, "运动已结束");
            }
            JSONArray point = ex.body.optJSONArray("currentPoint");
            if (point == null || point.length() != 2) {
                throw new StandInServer.Failure(400, "坐标不正确");
            }
            ex.store.add("runPoints", new JSONObject().put("runRef", run.getString("id"))
                    .put("point", new JSONArray().put(point.getDouble(0)).put(point.getDouble(1)))
                    .put("time", System.currentTimeMillis()));
            return null;
        });
        // Ends the run with the totals the app measured.
        StandInServer.register(BASE + "end", ex -> {
            JSONObject run = ownRun(ex, ex.body.optString("id"));
            if (!RUNNING.equals(run.optString("runStatus"))) {
                throw new StandInServer.Failure(400, "运动已结束");
            }
            for (String key : new String[] {"distance", "calorie", "speed", "pacing"}) {
                run.put(key, ex.body.optDouble(key, 0));
            }
            run.put("duration", ex.body.optInt("duration")).put("steps", ex.body.optInt("steps"))
                    .put("startPoint", ex.body.opt("startPoint"))
                    .put("endPoint", ex.body.opt("endPoint"))
                    .put("runStatus", ENDED).put("endTime", System.currentTimeMillis())
                    .put("updateTime", System.currentTimeMillis());
            return view(run);
        });
        // The id of the user's run still going, or "".
        StandInServer.register(BASE + "checkForUnfinishedRuns", ex -> {
            String user = ex.requireUser();
            for (JSONObject run : rows(ex.store, "runs")) {
                if (user.equals(run.optString("user")) && RUNNING.equals(run.optString("runStatus"))) {
                    return run.getString("id");
                }
            }
            return "";
        });
        // One page (pageNum from 1) of the user's ended runs of yearTime, newest first.
        StandInServer.register(BASE + "page", ex -> {
            List<JSONObject> runs = endedRuns(ex, ex.body.optString("yearTime"));
            int pageNum = Math.max(1, ex.body.optInt("pageNum", 1));
            int pageSize = Math.max(1, ex.body.optInt("pageSize", 10));
            JSONArray page = new JSONArray();
            for (int i = (pageNum - 1) * pageSize; i < runs.size() && i < pageNum * pageSize; i++) {
                page.put(view(runs.get(runs.size() - 1 - i)));
            }
            return new JSONObject().put("resultData", page).put("pagination", new JSONObject()
                    .put("pageNum", pageNum).put("pageSize", pageSize).put("totalCount", runs.size())
                    .put("nextPage", pageNum * pageSize < runs.size()));
        });
        // Totals of the user's ended runs (of yearTime when given): seconds, whole kcal and count.
        StandInServer.register(BASE + "statistics", ex -> {
            int duration = 0;
            double calorie = 0;
            List<JSONObject> runs = endedRuns(ex, ex.body.optString("yearTime"));
            for (JSONObject run : runs) {
                duration += run.optInt("duration");
                calorie += run.optDouble("calorie", 0);
            }
            return new JSONObject().put("totalDuration", duration).put("totalHeat", (int) calorie)
                    .put("totalNumberOfTimes", runs.size());
        });
    }

    private static List<JSONObject> rows(Store store, String table) {
        synchronized (store) {
            return new ArrayList<>(store.table(table));
        }
    }

    private static JSONObject ownRun(Exchange ex, String id) throws Exception {
        String user = ex.requireUser();
        for (JSONObject run : rows(ex.store, "runs")) {
            if (run.optString("id").equals(id) && user.equals(run.optString("user"))) {
                return run;
            }
        }
        throw new StandInServer.Failure(404, "运动记录不存在");
    }

    private static List<JSONObject> endedRuns(Exchange ex, String year) throws Exception {
        String user = ex.requireUser();
        List<JSONObject> ended = new ArrayList<>();
        for (JSONObject run : rows(ex.store, "runs")) {
            if (user.equals(run.optString("user")) && ENDED.equals(run.optString("runStatus"))
                    && run.optString("startTime").startsWith(year)) {
                ended.add(run);
            }
        }
        return ended;
    }

    /** The run as the app reads it (without the server's own user key). */
    private static JSONObject view(JSONObject run) throws Exception {
        JSONObject copy = new JSONObject(run.toString());
        copy.remove("user");
        return copy;
    }
}
