// SKELETON (compile placeholder, to be replaced)
package com.melnoria.assitivetouchs.view.floatingview;




public interface FloatingViewListener {
 void onFinishFloatingView();
}
