/*
 * Turns a MiniCloudElementList into an XML string with JAXB, writing into an in-memory
 * StringWriter and answering its contents.
 */
package com.zallavia.paracloud.util;

import com.zallavia.paracloud.element.MiniCloudElementList;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;

import java.io.StringWriter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class JaxBSerializerHelper {

	private static Logger logger = LogManager.getLogger(JaxBSerializerHelper.class);

	/**
	 * @return the list as XML, null when marshalling failed
	 */
	public static String marshallMiniCloudElementList(MiniCloudElementList miniCloudElementList) {
		try {
			StringWriter writer = new StringWriter();
			// A new JAXBContext for MiniCloudElementList is built on every call, then a marshaller
			// from it writes the list into the writer.
			JAXBContext.newInstance(MiniCloudElementList.class).createMarshaller().marshal(miniCloudElementList, writer);
			return writer.toString();
		} catch (JAXBException e) {
			// Only the exception message is logged, not the stack trace; the caller sees nothing
			// but the null return.
			logger.error("Marshalling failed " + e.getMessage());
			return null;
		}
	}
}
