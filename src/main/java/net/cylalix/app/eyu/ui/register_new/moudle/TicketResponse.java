package net.cylalix.app.eyu.ui.register_new.moudle;

/**
 * Answer of the ticket requests: result "000000" with the SSO ticket, or desc on failure.
 */
public class TicketResponse {
    public String result;
    public String desc;
    public String ticket;
}
