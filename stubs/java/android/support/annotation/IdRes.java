// Stand-in for support-annotations' IdRes (not on Maven Central).
package android.support.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface IdRes {
}
