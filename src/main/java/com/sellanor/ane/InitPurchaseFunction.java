package com.sellanor.ane;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.sellanor.SellanorParam;

import java.util.ArrayList;
import java.util.List;

/** 初始化商品列表  */
public class InitPurchaseFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] argv) {

		try {
			// argv[0] must be an ActionScript Array, or the cast throws. The list goes to
			// SellanorParam, nothing is returned, and errors only print their message.
			FREArray productArray = (FREArray) argv[0];

			List<String> products = new ArrayList<String>();

			for (int i = 0; i < productArray.getLength(); i++) {
				products.add(productArray.getObjectAt(i).getAsString());
			}
			
			SellanorParam.getInstance().setProductLists(products);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return null;
	}

}
