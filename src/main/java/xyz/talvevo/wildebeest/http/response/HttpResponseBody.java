/*
 * Carries a status code, a message and a typed body as the concrete ResponseBody.
 */
package xyz.talvevo.wildebeest.http.response;

public class HttpResponseBody<E> implements ResponseBody<E> {

    private int status;
    /**
     * Starts as an empty string, but the constructor overwrites it with whatever msg it receives,
     * including null.
     */
    private String msg = "";
    private E body;

    private HttpResponseBody(int status, String msg, E body) {
        this.status = status;
        this.msg = msg;
        this.body = body;
    }

    public int getStatus() {
        return this.status;
    }

    /**
     * Returns this as a raw ResponseBody so setStatus and setMsg chain; setBody returns void and
     * so ends a chain.
     */
    public ResponseBody setStatus(int status) {
        this.status = status;
        return this;
    }

    public String getMsg() {
        return this.msg;
    }

    public ResponseBody setMsg(String msg) {
        this.msg = msg;
        return this;
    }
    public E getBody() {
        return this.body;
    }

    public void setBody(E body) {
        this.body = body;
    }



    @Override
    public String toString() {
        return "HttpResponseBody{" +
                "status=" + status +
                ", msg='" + msg + '\'' +
                ", body=" + body +
                '}';
    }
}
