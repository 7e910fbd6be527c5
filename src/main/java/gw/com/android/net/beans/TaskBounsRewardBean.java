/*
 * Holds one reward record as ten text fields with getters and setters and no logic. Amount and
 * both dates stay as Strings, so callers must parse them and cope with null; nothing here checks
 * their format.
 */
package gw.com.android.net.beans;

public class TaskBounsRewardBean {
    private String amount;


    private String createDate;


    private String customerNo;


    /**
     * id and orderNo are independent fields; the class neither generates nor checks either.
     */
    private String id;


    private String orderNo;


    private String task;


    private String taskName;


    /**
     * taskNameVn is a separate value from taskName; the class does not choose between them.
     */
    private String taskNameVn;


    private String updatedDate;


    /**
     * updatedDate and updatedUser are only stored; nothing here sets them when other fields
     * change.
     */
    private String updatedUser;

    public String getAmount() {
        return amount;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCustomerNo() {
        return customerNo;
    }

    public String getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getTask() {
        return task;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getTaskNameVn() {
        return taskNameVn;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public String getUpdatedUser() {
        return updatedUser;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setTask(String task) {
        this.task = task;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setTaskNameVn(String taskNameVn) {
        this.taskNameVn = taskNameVn;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public void setUpdatedUser(String updatedUser) {
        this.updatedUser = updatedUser;
    }
}
