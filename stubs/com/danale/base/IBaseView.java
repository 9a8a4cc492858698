// Stand-in for the Danale camera SDK (not served by any registry): base view type.
package com.danale.base;

public interface IBaseView {
}
