/*
 * Declares a status, a message and a typed body, with chaining setters for status and message.
 */
package xyz.talvevo.wildebeest.http.response;

public interface ResponseBody<E> {

    int getStatus();
    ResponseBody setStatus(int status);
    String getMsg();
    ResponseBody setMsg(String msg);
    E getBody();
    void setBody(E body);
}
