package com.zallavia.bluvault.settings.gzip;

import java.io.IOException;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.log4j.Logger;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpInputMessage;
import org.springframework.http.HttpOutputMessage;
import org.springframework.http.MediaType;
import org.springframework.http.converter.AbstractHttpMessageConverter;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.http.converter.HttpMessageNotWritableException;
import org.springframework.oxm.Marshaller;
import org.springframework.oxm.MarshallingFailureException;
import org.springframework.oxm.Unmarshaller;
import org.springframework.oxm.UnmarshallingFailureException;
import org.springframework.oxm.jaxb.Jaxb2Marshaller;

public class GZipMessageConveter<T> extends AbstractHttpMessageConverter<Object>{
	
	private final TransformerFactory transformerFactory = TransformerFactory.newInstance();
	private Marshaller marshaller;
	private Unmarshaller unmarshaller;
	
	private final static String GZIP = "gzip";
	private final static String APPLICATION = "application";
	private final static String XML = "xml";
	private final static String TEXT = "text";
	private final static String CONTENT_ENCODING = "Content-Encoding";
	
	Logger log = Logger.getLogger(GZipMessageConveter.class);
	
	
	public GZipMessageConveter(Jaxb2Marshaller pMarshaller, Jaxb2Marshaller pUnMarshaller) {
		// These three media types, given to the superclass, are the ones this converter accepts
		// and produces.
		super(new MediaType(APPLICATION, XML), new MediaType(TEXT, XML), new MediaType(APPLICATION, "*+xml"));
		log.debug("Enterring GZipMessageConveter.readInternal");
		this.marshaller = pMarshaller;
		this.unmarshaller = pUnMarshaller;
	}
	
	@Override
	protected Object readInternal(Class<?> clazz, HttpInputMessage inputMessage) throws IOException, HttpMessageNotReadableException {
		
		boolean isRequestGzip = false;
		HttpHeaders headers = inputMessage.getHeaders();
		List<String> contentEncoding = headers.get(CONTENT_ENCODING);
		log.debug("Enterring GZipMessageConveter.readInternal");
		// A missing header gives null, so the loop is skipped and the body is read as plain XML.
		// With the values "identity" and " GZIP ", the second one matches after trim and sets the
		// flag.
		if(contentEncoding != null) {
			for (String contentEncodingString : contentEncoding) {
				if(contentEncodingString != null  && GZIP.equalsIgnoreCase(contentEncodingString.trim())) {
					isRequestGzip = true;
				}
			}
			
		}
		
		StreamSource streamSource = null;
		if(isRequestGzip) {
			streamSource = new GZipStreamSource(inputMessage.getBody());
		} else {
			streamSource = new StreamSource(inputMessage.getBody());
		}
		return readFromSource(clazz, inputMessage.getHeaders(), streamSource);
	}
	
	@Override
	protected void writeInternal(Object t, HttpOutputMessage outputMessage) throws IOException, HttpMessageNotWritableException {
		// the response is always gzip-compressed
		outputMessage.getHeaders().set(CONTENT_ENCODING, GZIP);
		// The header is set first so that it is in place before any body bytes are written.
		GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputMessage.getBody());
		writeToResult(t, outputMessage.getHeaders(), new StreamResult(gzipOutputStream));
		// finish writes the remaining compressed data and the gzip trailer without closing the
		// response stream. Without it, the client could receive a truncated gzip body.
		gzipOutputStream.finish();
	}
	
	
	protected Object readFromSource(Class<?> clazz, HttpHeaders headers, Source source) throws IOException {
		try {
			return this.unmarshaller.unmarshal(source);
		}
		catch (UnmarshallingFailureException ex) {
			// Only UnmarshallingFailureException is turned into HttpMessageNotReadableException,
			// and other exceptions pass through unchanged.
			throw new HttpMessageNotReadableException("Could not read " + clazz, ex);
		}
	}

	protected void writeToResult(Object object, HttpHeaders headers, Result result) throws IOException {
		try {
			this.marshaller.marshal(object, result);
		}
		catch (MarshallingFailureException ex) {
			throw new HttpMessageNotWritableException("Could not write " + object, ex);
		}
	}

	/**
	 * The marshaller is not asked here, so a class it cannot handle is only found out when writing
	 * is attempted.
	 */
	protected boolean supports(Class<?> clazz) {
		return this.unmarshaller.supports(clazz);
	}
	
	/**
	 * These setters replace the instances given to the constructor.
	 */
	public void setMarshaller(Marshaller pMarshaller) {
		this.marshaller=pMarshaller;
	}
	
	public void setUnmarshaller(Unmarshaller pUnmarshaller) {
		
		this.unmarshaller=pUnmarshaller;
	}

}
