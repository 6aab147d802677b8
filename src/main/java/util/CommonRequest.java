/*
 * Binds a key to a callback method found by name through reflection, which action() later calls
 * with this request as its argument; a failed lookup or call is printed and ignored.
 */
package util;

import java.lang.reflect.Method;

public class CommonRequest {
	public String key;
	public Object callback;
	public Method method;

	public CommonRequest(String key, Object callback, String method) {
		this.key = key;
		this.callback = callback;
		this.method = null;
		if (method != null && callback != null) {
			Class c = callback.getClass();
			try {
				// Only a public method taking exactly one Object parameter matches; otherwise
				// method stays null and action() does nothing.
				this.method = c.getMethod(method, Object.class);
			} catch (Exception e) {
				this.method = null;
				e.printStackTrace();
			}
		}
	}

	public void action(){
		if (method != null && callback != null) {
			try {
				method.invoke(callback, this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
