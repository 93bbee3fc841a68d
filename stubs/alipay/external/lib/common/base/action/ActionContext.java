// Stand-in for an Alipay SDK internal (external.lib.common.base.action.ActionContext; not served): the
// context of one SDK action, named for its logs.
package external.lib.common.base.action;

public class ActionContext {
    public final String name;

    public ActionContext(String name) {
        this.name = name;
    }
}
